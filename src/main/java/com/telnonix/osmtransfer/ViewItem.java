/*
 * Plain holder for two TextView references, with no behaviour.
 */
package com.telnonix.osmtransfer;

import android.widget.TextView;

class ViewItem {

    TextView TextViewSubjectName;
    TextView TextViewSubjectCalidad;

}
