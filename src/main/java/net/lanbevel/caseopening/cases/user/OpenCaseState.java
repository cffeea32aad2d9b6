/*
 * Lists the possible outcomes of opening a case. The declaration order matters, because
 * OpenCaseResponse sends these values as ordinals.
 */
package net.lanbevel.caseopening.cases.user;

public enum OpenCaseState {
    SUCCESSFUL, NO_SUCH_CASE, USER_CASE_ALREADY_OPENED, SUCCESSFUL_BUT_ALREADY_EXISTS
}
