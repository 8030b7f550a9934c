package app.ui.main;

import androidx.lifecycle.LiveData;

import d.c.a.c.a;
import d.m.a0;
import d.m.p;
import d.m.r;
import d.m.z;

public class CounterViewModel extends a0{//extends/implements ViewModel
    public r<Integer> data;
    public LiveData<String> liveData;

    public CounterViewModel() {
        r<Integer> source = new r<>();
        data = source;
        a<Integer, String> mapper = new a<Integer, String>() {
            @Override
            public String a(Integer input) {
                // A null value maps to an empty string rather than "null".
                if(input != null){
                    return String.valueOf(input);//视图值如何变
                }else{
                    return "";
                }
            }
        };
        // Maps the source through the mapper into a mediator (Transformations.map)
        p<String> result = new p<>();
        z observer = new z(result, mapper);
        p.a entry = new p.a<>(source, observer);
        p.a existing = (p.a) result.j.b(source, entry);
        // Registering the same source again is accepted only with the same observer; a different
        // observer throws.
        if (existing != null && existing.b != observer) {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        // entry.a() runs only for a newly added entry and only while result.c is positive.
        if (existing == null && result.c > 0) {
            entry.a();
        }
        liveData = result;
    }

}
