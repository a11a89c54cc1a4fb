/*
 * Empty marker interface that declares no members.
 */
package com.fenrovex.lib.data.model;

public interface TypeMainBean
{
}
