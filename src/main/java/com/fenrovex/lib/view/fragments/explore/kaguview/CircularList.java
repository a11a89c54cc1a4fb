/*
 * Declares an ArrayList subclass that adds no members of its own.
 */
package com.fenrovex.lib.view.fragments.explore.kaguview;

import java.util.ArrayList;

public class CircularList<E> extends ArrayList<E> {

}
