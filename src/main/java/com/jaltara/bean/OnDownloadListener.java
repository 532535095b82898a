package com.jaltara.bean;

/**
 * In DownloadTask, onProgress receives the running byte total from a one-second timer.
 */
public interface OnDownloadListener extends BaseListener {
    void onProgress(long curLenght);

    void onSuccess();

    /**
     * 获取任务下载大小
     * @param itemFileSize 每个小文件大小
     * @param totalTs 一共文件个数
     * @param curTs 当前下载个数
     */
    void onDownloading(long itemFileSize, int totalTs, int curTs);
}
