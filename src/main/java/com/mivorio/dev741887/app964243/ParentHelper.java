package com.mivorio.dev741887.app964243;

/**
 * The same as MivorioActivity.ParentNavigation under the name that the content screen uses.
 */
public class ParentHelper extends MivorioActivity.ParentNavigation {
}
