/*
 * Declares a class with no fields or methods, so it holds no state and defines no behavior.
 */
package com.fenrovex.lib.view.component;

public class RoundedCornerLayout
{
}
