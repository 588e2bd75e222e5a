/*
 * Plain data holder with two public String fields and no behaviour.
 */
package com.telnonix.osmtransfer;

public class subjects {

    public String SubjectName;
    public String SubjectCalidad;

}
