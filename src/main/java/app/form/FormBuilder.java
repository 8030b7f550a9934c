/*
 * Holds the binders for one form's text fields and shows or hides the save button based on whether
 * they are all valid. addField creates each TextFieldBinder, and that binder's validation calls
 * back into refreshSaveButton. setAllEditable switches every field at once. The static helpers are
 * ready-made checks that validators can use.
 */
package app.form;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvirio.focus.MainActivity.SaveButtonListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 综合配置界面表单数据绑定类
 */
public class FormBuilder<M> {
	public View view;
	public List<TextFieldBinder> fields;
	public FormListener listener;

    public FormBuilder(M model, View view){
    	this.view = view;
		fields = new ArrayList<>(100);
    }
    //当下一项相关条件变化时刷新（确定/活跃）按钮
    public void refreshSaveButton(){
		boolean allValid = true;
		for(TextFieldBinder field : fields){
			allValid = allValid && field.valid;
		}
		if(listener != null){
			if (allValid){ ((SaveButtonListener)listener).activity.fabSave.show();
			}else{((SaveButtonListener)listener).activity.fabSave.hide();
			}
		}
	}
	
	public void setAllEditable(boolean editable){
		for(TextFieldBinder field : fields){ field.setEditable(editable); }
	}
	
	public void addField(TextView label, EditText input, Object value, boolean isEditable, boolean keepInputType, TextFieldBinder.TextChangeListener listener, TextFieldBinder.TextValidator validator){
		fields.add(new TextFieldBinder(this, label, input, value, isEditable, keepInputType, listener, validator));
	}
	
	// Builtin value validation functions
	public static boolean matchesPattern(String text, Pattern pattern, boolean allowEmpty) {
		if (allowEmpty && (text.length() == 0)) {
			return true;
		}
		Matcher m = pattern.matcher(text);
		return m.matches();
	}
	/**
	 * Empty text passes; otherwise the text must parse as an int within min..max inclusive, so
	 * "12" fails for 1..10 and "abc" fails at parsing.
	 */
	public static boolean isInRange(String val, int min, int max) {
		if (val.length() == 0) {
			return true;
		}
		try {
			int n = Integer.parseInt(val);
			return ((n >= min) && (n <= max));
		}
		catch (Exception e) {
			return false;
		}
	}
	
	public interface FormListener {}
}
