package com.zalratec.popcollage.resultpage.card;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The kinds of card the result page can list, in the order given by the card_type_list extra (an
 * enum is Serializable, so the list travels in an intent).
 */
public enum CardType {
    SAVE_AND_SHARE,
    RATE,
    AD;

    /**
     * Drops repeated types from the list in place, keeping the first of each.
     */
    public static void prepareList(List<CardType> list) {
        // Example: [RATE, AD, RATE] becomes [RATE, AD]. The list must support Iterator.remove; a
        // fixed-size Arrays.asList list throws.
        Set<CardType> seen = new HashSet<>();
        Iterator<CardType> it = list.iterator();
        while (it.hasNext()) {
            if (!seen.add(it.next())) {
                it.remove();
            }
        }
    }
}
