/*
 * An event with no fields; being posted is its whole message.
 */
package event;

public class DeleteModeEvent {
}
