/*
 * An event with no fields; receiving it is the whole message.
 */
package event;

public class RecordsCheckEvent {
}
