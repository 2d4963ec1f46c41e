/*
 * Empty type with no fields or methods, so its instances carry no data.
 */
package com.xh.acldtch.module.minefragment.bean;

public class NullBean  {
}
