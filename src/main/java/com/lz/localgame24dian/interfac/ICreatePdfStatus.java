/*
 * Reports PDF creation, with the file path on success and nothing on failure.
 */
package com.lz.localgame24dian.interfac;

public interface ICreatePdfStatus {

    void onCreateSuccess(String pdfFilePath);

    void onCreateFailed();

}
