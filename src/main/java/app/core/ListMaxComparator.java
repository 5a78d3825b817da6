package app.core;

import com.google.common.collect.ComparisonChain;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class ListMaxComparator implements Comparator {
    public static final ListMaxComparator INSTANCE = new ListMaxComparator();

    @Override
    public final int compare(Object p1, Object p2) {
        List<Candidate> list1 = (List<Candidate>) p1;
        List<Candidate> list2 = (List<Candidate>) p2;

        ComparisonChain chain = ComparisonChain.start();
        Comparator<Candidate> primary = Candidate::comparePrimary;
        ComparisonChain next = chain.compare(Collections.max(list1, primary), Collections.max(list2, primary), primary)
                .compare(list1.size(), list2.size());
        Comparator<Candidate> secondary = Candidate::compareSecondary;
        return next.compare(Collections.max(list1, secondary), Collections.max(list2, secondary), secondary)
                .result();
    }
}
