/*
 * Declares setters for an integer progress value and its integer maximum.
 */
package daily.money.get.cash.KProgressdatta;

public interface Determinate {
  void setProgress(int i);

  void setMax(int i);
}
