// Stand-in for the monitoring SDK's options, reached under a renamed package; nothing reads them.
package options

class Options
