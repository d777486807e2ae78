package app.events;

import mg.m_2;

import xh.h_2;

public final class DataEventPredicate<T> implements h_2 {

    public static final DataEventPredicate INSTANCE = new DataEventPredicate();

    @Override
    public final boolean a(Object obj) {
        m_2.a_2 it = (m_2.a_2) obj;
        sg.h_2.q(it, "it");
        // Passes only e_2 messages, which DataEventMapper then casts and reads.
        return it instanceof m_2.a_2.e_2;
    }
}
