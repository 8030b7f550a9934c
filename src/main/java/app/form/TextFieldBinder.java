/*
 * Binds one label and EditText to a validator and a change listener. Every text change re-runs
 * validate, which recolours the label, asks the form to refresh its save button and passes the
 * valid trimmed text to the listener. setEditable toggles the input's look and masking and then
 * revalidates. As a result, construction validates twice: once for the initial text and once for
 * editability.
 */
package app.form;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.calvirio.focus.R;

import androidx.core.content.ContextCompat;

/**
 * 综合配置界面简单文本数据录入绑定类
 */
public class TextFieldBinder{
	public TextFieldBinder(FormBuilder<?> form, TextView label, EditText input, Object value, boolean isEditable, boolean keepInputType
			,TextChangeListener listener, TextValidator validator){
		// These must be assigned before the watcher and setText below, because setText already
		// fires validate, which reads validator, listener and form.
		this.form = form;
		this.label = label;
		this.input = input;
		this.listener = listener;
		this.validator = validator;
		this.keepInputType = keepInputType;
		
		input.addTextChangedListener(new TextWatcher(){
			@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2){}
			@Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2){
				validate();//文本变化时校验
			}
			@Override public void afterTextChanged(Editable editable){}
		});
		input.setText(value == null ? "" : value.toString());
		setEditable(isEditable);
	}
	
	public TextView label;
	public EditText input;
	public FormBuilder<?> form;
	public TextChangeListener listener;
	public TextValidator validator;//录入校验
	public boolean valid;
	public boolean keepInputType;
	
	public final void validate(){
		String text = input.getText().toString().trim();
		valid = validator.isValid(text);
		if(label != null){
			label.setTextColor(valid ? 0xff000000 : 0xffff0000);//!valid改了文本颜色
		}
		// A disabled field still updates its own flag but skips the refresh, so setEditable(false)
		// leaves the save button as it was.
		if(input.isEnabled()){
			form.refreshSaveButton();
		}
		if(valid){
			listener.onValueChanged(text);
		}
	}
	
	public void setEditable(boolean editable){
		if(editable){
			input.setEnabled(true);
			if(! keepInputType){
				input.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			input.setBackgroundResource(android.R.drawable.edit_text);
		}else{
			//setEnabled(false),文本的颜色会变成灰色且不可修改
			input.setEnabled(false);
			input.setTextColor(ContextCompat.getColor(form.view.getContext(), R.color.colorDarkGray));
			// Unless keepInputType is set, a read-only field is shown with password masking.
			if(! keepInputType){
				input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			input.setBackgroundResource(0);//无边框
		}
		validate();
	}
	
	/**
	 * Goes through the text watcher, so it also validates and, when valid, notifies the listener.
	 */
	public void setValue(Object value){
		input.setText(value == null ? "" : value.toString());
	}
	
	//文本变化监听器
	public interface TextChangeListener{
		void onValueChanged(String value);
	}
	//文本校验器
	public interface TextValidator{
		boolean isValid(String text);
	}
}
