/*
 * Kinds of list change: set, add and remove, their indexed forms, and clear.
 */
package listop;

public enum ListOperation {
    SET, SET_INDEX, ADD, ADD_INDEX, CLEAR, REMOVE, REMOVE_INDEX;
}
