/*
 * Reads the text's characters in order up to and including the caret index, so a caret of 2 allows
 * three reads; next returns null once past the end of the text.
 */
package formatting

import caret.TextWithCursor

class CharCursor(private val caretString: TextWithCursor) {

        private var position = 0

        fun hasNext() : Boolean = position <= caretString.caretPosition || (position == 0 && caretString.caretPosition == 0)

        fun next() : Char? {

            return if(position >= caretString.text.length){
                null
            }else {
                position++
                caretString.text.toCharArray()[position - 1]
            }
        }
    }
