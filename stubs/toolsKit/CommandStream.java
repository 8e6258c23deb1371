// Stand-in for the host library's CommandStream: carries the started process to its caller.
package toolsKit;

public class CommandStream {

    private Process process;

    public Process getProcess() {
        return process;
    }

    void setProcess(Process process) {
        this.process = process;
    }
}
