/*
 * Declares five fixed category constants, ChatOffense through Other.
 */
package me.solsarex.Page;

public enum Category {

	ChatOffense,
	Gameplay,
	Hacking,
	Warning,
	Other;

}
