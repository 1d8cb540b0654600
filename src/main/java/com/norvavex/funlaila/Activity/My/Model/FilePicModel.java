package com.norvavex.funlaila.Activity.My.Model;

/**
 * Reply of the picture upload: the stored file's path, relative to the app's base URL.
 */
public class FilePicModel {

    private String file;

    public String getFile() {
        return file;
    }
}
