package app.events;

import ej.l_2;
import fj.i_2;
import sg.h_2;

public final class MapperFunction extends i_2 implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        mg.b_2 connectionEvent = (mg.b_2) obj;
        h_2.q(connectionEvent, "p1");
        return ((EventMapper) this.b).map(connectionEvent);
    }

    public MapperFunction(EventMapper mapper) {
        // Arity 1 with the mapper as receiver; invoke casts that receiver back and calls its map.
        super(1, mapper,
                EventMapper.class,
                "mapToData",
                "mapToData(Lcom/tinder/scarlet/Event;)Lio/reactivex/Maybe;"
        );
    }
}
