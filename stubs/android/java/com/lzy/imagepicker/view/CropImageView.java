// Stand-in for the lzy ImagePicker library: holds the crop frame shape setting.
package com.lzy.imagepicker.view;

/**
 * Only the crop frame shape is kept; the picker here does not crop.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
