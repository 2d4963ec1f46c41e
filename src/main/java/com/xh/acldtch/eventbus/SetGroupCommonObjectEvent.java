/*
 * Serializable type without fields, with an explicit serialVersionUID; only its class carries
 * meaning.
 */
package com.xh.acldtch.eventbus;

import java.io.Serializable;

public class SetGroupCommonObjectEvent implements Serializable{

    private static final long serialVersionUID = 5335745679934934789L;
}
