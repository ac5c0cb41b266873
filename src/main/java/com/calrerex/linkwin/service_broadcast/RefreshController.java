package com.calrerex.linkwin.service_broadcast;

public class RefreshController {
    private RefreshTask worker;

    /**
     * 开始
     */
    public void start(){
        startWorker();
    }

    /**
     * 停止
     */
    public void stop() {
        stopWorker();
    }

    private void startWorker() {
        // A second start while a worker exists does nothing.
        if (worker == null) {
            worker = new RefreshTask();
            worker.setRunning(true);
            worker.start();
        }
    }

    private void stopWorker() {
        // Clears the flag and shuts the task's executor down, so the loop ends after its current
        // pass and its thread with it; the next start builds a new task.
        if (worker != null) {
            worker.setRunning(false);
            worker.stop();
            worker = null;
        }
    }
}
