// Stand-in for cc.cloudist.acplibrary (ACProgressLite), which no registry here serves:
// a real dialog with the platform's spinning progress indicator, in the theme colour, and the text given.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.setBackgroundColor(Color.DKGRAY);
        ProgressBar spinner = new ProgressBar(builder.context);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(builder.themeColor));
        layout.addView(spinner);
        TextView label = new TextView(builder.context);
        label.setText(builder.text);
        label.setTextColor(builder.themeColor);
        layout.addView(label);
        setContentView(layout);
    }

    public static class Builder {

        private final Context context;
        private int themeColor;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        /** The platform spinner turns one way only: the direction is taken and not used. */
        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /** The platform spinner has no fading petals: the colour is taken and not used. */
        public Builder fadeColor(int fadeColor) {
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
