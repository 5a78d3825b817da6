/*
 * Orders candidate lists by their largest element under comparePrimary, then by length, then by
 * their largest element under compareSecondary. For example, with equal primary maxima, a list of
 * 3 ranks above a list of 2.
 */
package app.core;

import com.google.common.collect.ComparisonChain;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ListMaxComparator implements Comparator<List<Candidate>> {
    public static final ListMaxComparator INSTANCE = new ListMaxComparator();

    @Override
    public final int compare(List<Candidate> list1, List<Candidate> list2) {
        Comparator<Candidate> primary = Candidate::comparePrimary;
        ComparisonChain next = ComparisonChain.start()
                .compare(Collections.max(list1, primary), Collections.max(list2, primary), primary)
                .compare(list1.size(), list2.size());
        Comparator<Candidate> secondary = Candidate::compareSecondary;
        // These maxima are computed even when the chain is already decided, and Collections.max
        // throws NoSuchElementException for an empty list.
        return next.compare(Collections.max(list1, secondary), Collections.max(list2, secondary), secondary)
                .result();
    }
}
