/*
 * Declares six access levels; declaration order fixes each constant's ordinal.
 */
package unnamed;

public enum AccessLevel {
	PUBLIC,
	TEAM,
	NO_ONE,
	PASSWORD,
	MEMBERS,
	OTHER;
}
