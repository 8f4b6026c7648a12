/*
 * Callback for reporting an integer percentage as work proceeds and for signalling completion.
 */
package daily.money.get.cash.StatiscCommon;

public interface ProgressListener {
    void onProgress(int downloadedPercentage);

    void onFinish();
}
