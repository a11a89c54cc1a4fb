/*
 * Row view for the tablet quick start guide list: it shows a step's title and switches the
 * background and foreground drawables of mainLayout between selected and unselected styles.
 */
package com.fenrovex.lib.view.fragments.gettingstarted.quickstartguide;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenrovex.lib.R;
import com.fenrovex.lib.data.model.QuickStartGuideGenericStepsBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(resName = "item_quick_start_guide_tablet_list")
public class QuickStartGuideTabletItem extends FrameLayout {

    @ViewById
    View itemLayout;

    @ViewById
    FrameLayout mainLayout;

    @ViewById
    TextView name;

    public QuickStartGuideTabletItem(Context context) {
        super(context);
    }

    public void setData(QuickStartGuideGenericStepsBean model) {
        name.setText(model.getTitle());
    }

    /**
     * Overrides setSelected without calling super, so only the drawables change and the view's own
     * selected state is never updated.
     */
    @Override
    public void setSelected(boolean isSelected) {
        if (isSelected) {
            mainLayout.setBackgroundResource(R.drawable.rounded_layout_grey_for_exercise_selected);
            mainLayout.setForeground(getResources().getDrawable(R.drawable.image_rounded_border_for_exercise_selected));
        }
        else {
            mainLayout.setBackgroundResource(R.drawable.rounded_layout_grey_for_exercise_unselected);
            mainLayout.setForeground(getResources().getDrawable(R.drawable.image_rounded_border_for_exercise_unselected));

        }
    }
}
