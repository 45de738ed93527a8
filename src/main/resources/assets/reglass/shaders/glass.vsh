#version 330
layout(location = 0) in vec3 Position;
layout(location = 1) in vec2 UV;
out vec2 texCoord;

void main() {
    texCoord = UV;
    gl_Position = vec4(Position.xy * 2.0 - 1.0, 0.0, 1.0);
}
