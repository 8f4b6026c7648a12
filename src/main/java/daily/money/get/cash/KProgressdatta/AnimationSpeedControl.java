/*
 * Declares one method that lets a caller scale animation speed by a float multiplier.
 */
package daily.money.get.cash.KProgressdatta;

public interface AnimationSpeedControl {
  void setAnimationSpeed(float multiplier);
}
