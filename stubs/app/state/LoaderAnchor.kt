// Stand-in for the saved-state library type whose class loader the saved-state local lookup uses.
package app.state

interface LoaderAnchor
