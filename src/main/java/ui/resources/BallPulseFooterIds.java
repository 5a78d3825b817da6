package ui.resources;

/** Styleable attribute ids of BallPulseFooter and the indices into them. */
public final class BallPulseFooterIds {
    /**
     * The index constants here point into the BallPulseFooter array below, so the two must keep
     * the same order.
     */
    public static final int BallPulseFooter_srlAnimatingColor = 0;
    public static final int BallPulseFooter_srlClassicsSpinnerStyle = 1;
    public static final int BallPulseFooter_srlNormalColor = 2;

    public static final int[] BallPulseFooter = {
            0x7f03036b, 0x7f03036c, 0x7f030395
    };
}
