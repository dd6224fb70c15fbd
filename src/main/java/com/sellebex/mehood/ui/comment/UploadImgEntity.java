/*
 * Carries the single file value returned after an image upload, readable only through getFile.
 */
package com.sellebex.mehood.ui.comment;

/**
 * 上传文件的结果：file 为文件地址
 */
public class UploadImgEntity {
    private String file;

    public String getFile() {
        return file;
    }
}
