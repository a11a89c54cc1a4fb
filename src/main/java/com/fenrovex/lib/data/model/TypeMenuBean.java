/*
 * Empty marker interface. UsingYourFlashMainListBean implements it.
 */
package com.fenrovex.lib.data.model;

public interface TypeMenuBean
{
}
