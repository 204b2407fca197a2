// Stand-in for the monitoring SDK's core, reached under a renamed package.
package core

interface Sdk
