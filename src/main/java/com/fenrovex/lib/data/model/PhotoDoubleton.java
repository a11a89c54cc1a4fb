/*
 * Pairs up to two photo-with-info beans with an int orientation, and can hold two further
 * doubletons, so instances can nest into a tree. It is a plain holder with no parsing or checks.
 * Each field starts as null or zero and changes only through the constructors or setters.
 */
package com.fenrovex.lib.data.model;

public class PhotoDoubleton {

    private PhotoWithInfoBean model1;
    private PhotoWithInfoBean model2;
    private int orientation;
    private PhotoDoubleton item1;
    private PhotoDoubleton item2;

    /**
     * Leaves both models null. The one-argument constructor leaves only model2 null.
     */
    public PhotoDoubleton(){}

    public PhotoDoubleton(PhotoWithInfoBean model1) {
        setModel1(model1);
    }

    public PhotoDoubleton(PhotoWithInfoBean model1, PhotoWithInfoBean model2) {
        setModel1(model1);
        setModel2(model2);
    }

    public PhotoWithInfoBean getModel1() {
        return model1;
    }

    public void setModel1(PhotoWithInfoBean model1) {
        this.model1 = model1;
    }

    public PhotoWithInfoBean getModel2() {
        return model2;
    }

    public void setModel2(PhotoWithInfoBean model2) {
        this.model2 = model2;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public PhotoDoubleton getItem1() {
        return item1;
    }

    public void setItem1(PhotoDoubleton item1) {
        this.item1 = item1;
    }

    public PhotoDoubleton getItem2() {
        return item2;
    }

    public void setItem2(PhotoDoubleton item2) {
        this.item2 = item2;
    }
}
