/*
 * Zip progress callbacks for start, integer progress, an error message, and completion.
 */
package com.lz.localgame24dian.interfac;

public interface IOnZipFileStatus {

    //开始压缩
    void onStart();

    //压缩进度变化
    void onProgress(int progress);

    //压缩出错
    void onError(String message);

    //压缩完成
    void onComplete();
}
