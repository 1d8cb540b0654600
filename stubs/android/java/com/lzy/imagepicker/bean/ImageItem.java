// Stand-in for the lzy ImagePicker library: one picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * A picked image; path is its file path.
 */
public class ImageItem implements Serializable {
    public String path;
}
