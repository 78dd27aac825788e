/*
 * An edit text that treats each match of the mention pattern as one unit; by default a match is
 * "@" followed by non-whitespace. After every text change, highlightMentions rescans the text,
 * rebuilds the mention ranges and colors them. onSelectionChanged keeps the cursor out of a
 * range's interior and stretches selections to cover whole mentions. The wrapped InputConnection
 * makes a backspace in a mention select it first and delete it on the next press. deletingMention
 * and lastMention carry that two-step state between the key handler and the selection callback. A
 * TextWatcher notifies the listener when a single "@" is typed.
 */
package common.utils.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MentionEditText extends AppCompatEditText {
    private List<MentionRange> mentions;
    private int mentionColor;
    /**
     * True after a first backspace has selected a mention; cleared by every rescan, by the next
     * backspace, and when the cursor sits at a mention's end.
     */
    private boolean deletingMention;
    /**
     * The mention last selected by backspace; onSelectionChanged leaves that exact selection alone
     * in either direction.
     */
    private MentionRange lastMention;
    private Pattern mentionPattern;
    private Runnable moveCursorToEnd;
    private OnMentionInputListener inputListener;

    public MentionEditText(Context context) {
        super(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Each input connection is wrapped, so deletes from the soft keyboard reach the mention
        // handling below.
        return new MentionInputConnection(connection, true, this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (moveCursorToEnd == null) {
            moveCursorToEnd = new Runnable() {
                @Override
                public void run() {
                    setSelection(getText().length());
                }
            };
        }
        // Posting lets the cursor move to the end after setText and its callbacks have finished.
        // The Runnable is created once and reused on later calls.
        post(moveCursorToEnd);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Every change, including text set by setText, rebuilds the ranges and colors from
        // scratch.
        highlightMentions();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Skips adjustment while the selection is exactly the mention chosen by backspace;
        // otherwise the snapping below could undo that selection.
        if (lastMention == null || !lastMention.matches(selStart, selEnd)) {
            MentionRange mentionContaining = findMentionContaining(selStart, selEnd);
            if (mentionContaining != null) {
                if (mentionContaining.end == selEnd) {
                    deletingMention = false;
                }
            }

            MentionRange mentionOverlapping = findMentionOverlapping(selStart, selEnd);
            if (mentionOverlapping != null) {
                // A bare cursor inside a mention jumps to its nearer edge. Each setSelection here
                // calls this method again with the new position.
                if (selStart == selEnd) {
                    setSelection(mentionOverlapping.nearestEdge(selStart));
                } else {
                    // Example: mention 5..10 with selection 7..12. selEnd is not inside, but
                    // selStart > 5, so the selection becomes 5..12.
                    if (selEnd < mentionOverlapping.end) {
                        setSelection(selStart, mentionOverlapping.end);
                    }
                    if (selStart > mentionOverlapping.start) {
                        setSelection(mentionOverlapping.start, selEnd);
                    }
                }
            }
        }
    }

    public void setPattern(String pattern) {
        mentionPattern = Pattern.compile(pattern);
    }

    public void setMentionTextColor(int color) {
        mentionColor = color;
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {
        inputListener = listener;
    }

    private void init() {
        mentions = new ArrayList<>(5);
        mentionPattern = Pattern.compile("@[^\\s]+");
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        addTextChangedListener(new MentionTextWatcher());
    }

    private void highlightMentions() {
        deletingMention = false;
        if (mentions != null) {
            mentions.clear();
        }
        Editable text = getText();
        if (text == null) {
            return;
        }
        if (TextUtils.isEmpty(text.toString())) {
            return;
        }

        // Removes every ForegroundColorSpan in the text, including any that were not added for
        // mentions.
        ForegroundColorSpan[] oldSpans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        for (ForegroundColorSpan span : oldSpans) {
            text.removeSpan(span);
        }

        // While the superclass constructor sets text, init has not run, so the pattern is null and
        // the list is too; this return keeps the add below from running.
        if (mentionPattern == null) {
            return;
        }
        int lastEnd = -1;
        String textStr = text.toString();
        Matcher matcher = mentionPattern.matcher(textStr);
        while (matcher.find()) {
            String mention = matcher.group();
            int start;
            // The search starts from the previous match's end, so a repeated mention such as "@a
            // @a" gets its second range after the first, not on top of it.
            if (lastEnd != -1) {
                start = textStr.indexOf(mention, lastEnd);
            } else {
                start = textStr.indexOf(mention);
            }
            int end = start + mention.length();
            lastEnd = end;
            // A color of 0 means no span is added, but the range is still recorded, so cursor and
            // delete handling still apply.
            if (mentionColor != 0)
                text.setSpan(new ForegroundColorSpan(mentionColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mentions.add(new MentionRange(start, end));
        }
    }

    private MentionRange findMentionContaining(int selStart, int selEnd) {
        if (mentions != null) {
            for (MentionRange mention : mentions) {
                if (mention.contains(selStart, selEnd)) {
                    return mention;
                }
            }
        }
        return null;
    }

    private MentionRange findMentionOverlapping(int selStart, int selEnd) {
        if (mentions != null) {
            for (MentionRange mention : mentions) {
                if (mention.overlaps(selStart, selEnd)) {
                    return mention;
                }
            }
        }
        return null;
    }

    private class MentionInputConnection extends InputConnectionWrapper {
        private EditText editText;

        /**
         * The mutable flag and target go to InputConnectionWrapper; editText is the outer view
         * whose selection the key handler reads.
         */
        public MentionInputConnection(InputConnection target, boolean mutable, MentionEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // 在提及内按删除键时，第一次先选中整个提及，再按一次才整体删除
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                int selStart = editText.getSelectionStart();
                int selEnd = editText.getSelectionEnd();
                MentionRange mention = findMentionContaining(selStart, selEnd);
                if (mention != null) {
                    if (!deletingMention) {
                        // With the cursor at the mention's start, the mention lies after it, so
                        // backspace deletes normally.
                        if (selStart != mention.start) {
                            deletingMention = true;
                            lastMention = mention;
                            // Anchors at the end and puts the cursor at the start, covering the
                            // mention. Returning true consumes the key, so nothing is deleted on
                            // this press.
                            setSelection(mention.end, mention.start);
                            return true;
                        }
                    }
                    // A second backspace clears the flag and falls through, so the normal delete
                    // removes the selected mention.
                    deletingMention = false;
                } else {
                    deletingMention = false;
                }
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A single backspace is routed through sendKeyEvent so mentions are handled there
            if (beforeLength == 1 && afterLength == 0) {
                // The && stops the key-up event from being sent if the key-down call returns
                // false.
                return this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && this.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }
    }

    private class MentionTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // count 1 means exactly one character was inserted at start. A paste that contains "@"
            // along with other text does not notify.
            if (count == 1 && !TextUtils.isEmpty(s) && '@'==(s.toString().charAt(start))) {
                if (inputListener!=null){
                    inputListener.onMentionInput();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class MentionRange {
        int start;
        int end;

        public MentionRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public boolean overlaps(int selStart, int selEnd) {
            // Only positions strictly inside count, so a cursor on either edge is not treated as
            // overlapping.
            return (selStart > start && selStart < end) || (selEnd > start && selEnd < end);
        }

        public boolean contains(int selStart, int selEnd) {
            // Inclusive at both ends, so a cursor right after a mention counts as inside it for
            // backspace.
            return start <= selStart && end >= selEnd;
        }

        public boolean matches(int selStart, int selEnd) {
            return (start == selStart && end == selEnd) || (start == selEnd && end == selStart);
        }

        public int nearestEdge(int pos) {
            // Example with start 5 and end 10: pos 7 gives 2 - 3 = -1, so 5; pos 8 gives 3 - 2 =
            // 1, so 10. A tie, such as pos 7 in 4..10, goes to the end.
            return (pos - start) - (end - pos) >= 0 ? end : start;
        }
    }

    public interface OnMentionInputListener{
        void onMentionInput();
    }
}
