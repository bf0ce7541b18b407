/*
 * Keeps one CardProfile alongside the inherited load state. reset swaps in a new empty profile, so
 * references taken earlier from getProfile no longer track the holder.
 */
package com.zenravel.libesmartvirtualcard.model.store;

import com.zenravel.libesmartvirtualcard.external.CardProfile;
import com.zenravel.libesmartvirtualcard.model.ProfileEntity;

public class CardProfileHolder extends DataHolder implements ProfileEntity {
    private CardProfile profile;

    public CardProfileHolder() {
        profile = new CardProfile();
    }

    public CardProfile getProfile() {
        return profile;
    }

    @Override
    public void reset() {
        super.reset();
        this.profile = new CardProfile();
    }
}
