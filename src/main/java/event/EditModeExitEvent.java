/*
 * An event with no fields; subscribers react to the posting alone.
 */
package event;

public class EditModeExitEvent {
}
