package com.norvavex.funlaila.Activity.Goods.Model;

/**
 * Reply of the category request. Its result is not read: the tabs are built from each goods
 * item's own category, so no field is kept here.
 */
public class CategoryModel {
}
