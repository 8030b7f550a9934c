package app.ui.main;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public class CounterViewModel extends ViewModel{//extends/implements ViewModel
    public MutableLiveData<Integer> index;
    public LiveData<String> text;

    public CounterViewModel() {
        MutableLiveData<Integer> source = new MutableLiveData<>();
        index = source;
        Function<Integer, String> mapper = new Function<Integer, String>() {
            @Override
            public String apply(Integer input) {
                // A null value maps to an empty string rather than "null".
                if(input != null){
                    return String.valueOf(input);//视图值如何变
                }else{
                    return "";
                }
            }
        };
        // Maps the source through the mapper (Transformations.map)
        text = Transformations.map(source, mapper);
    }

}
