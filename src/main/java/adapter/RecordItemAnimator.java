package adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows change many times a second while downloading, so a changed row is redrawn in place
 * without the fade of a change animation.
 */
public class RecordItemAnimator extends RecyclerView.ItemAnimator {

    public RecordItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
