/*
 * Runnable carrying the page id that the task sets before run is called on success.
 */
package de.elrira.gallero.process;

public abstract class ProcessImageTaskResultRunnable implements Runnable {
    private String resultPageId;

    public String getResultPageId() {
        return resultPageId;
    }

    public void setResultPageId(String resultPageId) {
        this.resultPageId = resultPageId;
    }
}
