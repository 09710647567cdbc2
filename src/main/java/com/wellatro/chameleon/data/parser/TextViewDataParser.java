/*
 * Data parser, registered as "TextView" in category "DynamicUi", that writes a String into a
 * TextView and blanks it on reset.
 */
package com.wellatro.chameleon.data.parser;

import android.widget.TextView;

import com.wellatro.chameleon.IDataParser;
import com.wellatro.chameleon.annotation.DataParser;

@DataParser(
        name = "TextView",
        category = "DynamicUi"
)
public class TextViewDataParser implements IDataParser<String, TextView> {

    @Override
    public void reset(TextView target) {
        // Uses an empty string rather than null, so the view keeps a text value after reset.
        target.setText("");
    }

    @Override
    public void bindDataToView(String data, TextView target) {
        target.setText(data);
    }


}
