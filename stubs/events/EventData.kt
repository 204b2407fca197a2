// Stand-in for a player event listener's event payload (reached under a renamed package); it carries no fields.
package events

class EventData
