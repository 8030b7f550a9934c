/*
 * Exposes an integer counter and a string view of it for observers. text is derived from index by
 * Transformations.map, so the mapper runs only while text is observed; for example, 7 becomes "7"
 * and a null value becomes "".
 */
package app.ui.main;

import androidx.lifecycle.LiveData;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

public class CounterViewModel extends ViewModel{
    public MutableLiveData<Integer> index;
    public LiveData<String> text;

    public CounterViewModel() {
        index = new MutableLiveData<>();
        Function<Integer, String> mapper = new Function<Integer, String>() {
            @Override
            public String apply(Integer input) {
                if(input != null){
                    return String.valueOf(input);//视图值如何变
                }else{
                    return "";
                }
            }
        };
        // Maps the index through the mapper
        text = Transformations.map(index, mapper);
    }

}
