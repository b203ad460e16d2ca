/*
 * Keeps a single connection for the whole process and moves bytes over it: to a USB printer, to a
 * device file, or to a TCP peer that is either a printer or the E1 service. Abrir must succeed
 * before Escrever, Ler or ReceberDados do anything; until then they return -4. Fechar releases the
 * connection so another can be opened. A write goes out whole in one call. A read waits for a
 * first byte, keeps reading until the line has been quiet for ESPERA_SILENCIO ms, and stores what
 * arrived in prtData. All of this lives in static fields, so different instances and threads share
 * one connection and one last reply.
 */
package com.altania.e1.Comunicacao;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import com.altania.e1.Impressora.Utilidades.Inteiro;
import com.altania.e1.Servico.ServicoE1;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeoutException;

/**
 * The one connection of the process: 1 USB, 2 serial (a device file), 3 TCP/IP and 10 the E1
 * service over TCP. Its state is static, so every instance (ServicoE1's and each driver's) works
 * on the same open connection and the same last reply.
 * Codes: -2 unknown type, -4 nothing open, -5 could not open, -6 already open, -7 no reply in
 * time, -8 read or write failed, -403 the service connection used outside ServicoE1.
 */
public class Conexao
{
    /**
     * Milliseconds used in three ways: as the TCP connect timeout, as the USB bulk write timeout,
     * and as the wait for a first reply byte on any connection except the E1 service.
     */
    private static final int ESPERA_IMPRESSORA = 3000;
    /**
     * A reply ends once nothing more arrives for this long.
     */
    private static final int ESPERA_SILENCIO = 100;

    /**
     * 0 means nothing is open. It takes the new type only after opening succeeded, and liberar
     * sets it back to 0.
     */
    private static int tipo = 0;
    /**
     * Holds the last reply. It starts empty and is replaced only when a read gets at least one
     * byte, so after -7 or -8 it still holds the earlier reply.
     */
    private static byte[] prtData = new byte[0];
    private static Socket socket;
    private static InputStream entrada;
    private static OutputStream saida;
    private static UsbDeviceConnection usb;
    private static UsbEndpoint usbSaida;
    /**
     * Set only for type 1. usbEntrada stays null when the claimed interface has no bulk IN
     * endpoint, and then every USB read returns -7.
     */
    private static UsbEndpoint usbEntrada;

    public static int getTipo()
    {
        return tipo;
    }

    public static byte[] getPrtData()
    {
        return prtData;
    }

    public int Abrir(Context context, int tipo, String modelo, String conexao, int param)
    {
        // Checked before the -403 test, so a second open is refused with -6 whatever its type.
        if(Conexao.tipo != 0)
            return -6;
        if(tipo == 10 && !ServicoE1.isAutServico())
            return -403;
        try
        {
            switch(tipo)
            {
                case 1:
                    if(!abrirUsb(context))
                        return -5;
                    break;

                case 2:
                    // param, the baud rate, is the device's own setting here.
                    entrada = new FileInputStream(conexao);
                    // Both streams open the same path. If opening the output stream fails, the
                    // catch closes the input stream that is already open.
                    saida = new FileOutputStream(conexao);
                    break;

                case 3:
                case 10:
                    socket = new Socket();
                    socket.connect(new InetSocketAddress(conexao, param), ESPERA_IMPRESSORA);
                    entrada = socket.getInputStream();
                    saida = socket.getOutputStream();
                    break;

                default:
                    return -2;
            }
        }
        catch(IOException | IllegalArgumentException e)
        {
            // Closes whatever was opened before the failure, such as the socket when connect times
            // out.
            liberar();
            return -5;
        }
        // Set last, so a failed open leaves tipo at 0 and a retry is not refused with -6.
        Conexao.tipo = tipo;
        return 0;
    }

    /**
     * Takes the first attached device with a bulk OUT endpoint that it has permission for, and
     * claims that endpoint's interface.
     */
    private static boolean abrirUsb(Context context)
    {
        if(context == null)
            return false;
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for(UsbDevice dispositivo : manager.getDeviceList().values())
        {
            for(int i = 0; i < dispositivo.getInterfaceCount(); i++)
            {
                UsbInterface interf = dispositivo.getInterface(i);
                UsbEndpoint out = null;
                UsbEndpoint in = null;
                for(int j = 0; j < interf.getEndpointCount(); j++)
                {
                    UsbEndpoint e = interf.getEndpoint(j);
                    // Only bulk endpoints count. If an interface has several in one direction, the
                    // last one listed is kept.
                    if(e.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK)
                        continue;
                    if(e.getDirection() == UsbConstants.USB_DIR_OUT)
                        out = e;
                    else
                        in = e;
                }
                // Permission is only checked, never requested, so a device the app has not been
                // granted is skipped.
                if(out == null || !manager.hasPermission(dispositivo))
                    continue;
                UsbDeviceConnection c = manager.openDevice(dispositivo);
                if(c == null)
                    continue;
                // force true lets Android detach a kernel driver bound to the interface. If the
                // claim is refused, the device handle is closed before the next interface is
                // tried.
                if(!c.claimInterface(interf, true))
                {
                    c.close();
                    continue;
                }
                usb = c;
                usbSaida = out;
                usbEntrada = in;
                return true;
            }
        }
        return false;
    }

    public int Fechar()
    {
        if(tipo == 0)
            return -4;
        // Only ServicoE1 may close the service connection. Other callers get -403 and the
        // connection stays open.
        if(tipo == 10 && !ServicoE1.isAutServico())
            return -403;
        liberar();
        return 0;
    }

    private static void liberar()
    {
        if(usb != null)
            usb.close();
        // Every resource is closed whatever the type, since the unused ones are null. A close that
        // throws is printed, and the rest are still closed.
        for(Closeable c : new Closeable[]{entrada, saida, socket})
        {
            try
            {
                if(c != null)
                    c.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        usb = null;
        entrada = null;
        saida = null;
        socket = null;
        tipo = 0;
    }

    public int Escrever(byte[] dados)
    {
        if(tipo == 0)
            return -4;
        if(tipo == 1)
        {
            // One bulk transfer of the whole array. Its count is returned as is, and a negative
            // count becomes -8.
            int escrito = usb.bulkTransfer(usbSaida, dados, dados.length, ESPERA_IMPRESSORA);
            return (escrito < 0) ? -8 : escrito;
        }
        try
        {
            saida.write(dados);
            saida.flush();
        }
        catch(IOException e)
        {
            return -8;
        }
        // On streams, success reports the full length. An empty array therefore returns 0, which
        // callers that test for a positive count treat as nothing sent.
        return dados.length;
    }

    /**
     * Waits for a reply, the service timeout on the E1 service and a fixed time for printers,
     * and keeps it for getPrtData. The reply's length goes into tamanho when one is given.
     */
    public int Ler(Inteiro tamanho)
    {
        int ret = receber((tipo == 10) ? ServicoE1.getServiceTimeout() : ESPERA_IMPRESSORA);
        // tamanho is written only on success, so after -7 it keeps its old value.
        if(ret == 0 && tamanho != null)
            tamanho.setValor(prtData.length);
        return ret;
    }

    /**
     * What the E1 service sends within timeout ms, or null; the code goes into resultado.
     */
    public byte[] ReceberDados(Inteiro resultado, int timeout)
    {
        // resultado is always written, so it must not be null. Without authorization no read is
        // attempted.
        int ret = ServicoE1.isAutServico() ? receber(timeout) : -403;
        resultado.setValor(ret);
        return (ret == 0) ? prtData : null;
    }

    private static int receber(int espera)
    {
        if(tipo == 0)
            return -4;
        ByteArrayOutputStream dados = new ByteArrayOutputStream();
        try
        {
            if(tipo == 1)
                receberUsb(dados, espera);
            else
            {
                // Polls every 10 ms for a first byte until espera ms pass. For example, with 3000
                // and a reply at 500 ms, it moves on after about 500 ms.
                long limite = System.currentTimeMillis() + espera;
                while(entrada.available() == 0 && System.currentTimeMillis() < limite)
                    Thread.sleep(10);
                // Reads all available bytes, then sleeps ESPERA_SILENCIO. The loop ends at the
                // first check that finds nothing, so a reply that keeps arriving can carry the
                // read past espera.
                while(entrada.available() > 0)
                {
                    byte[] parte = new byte[entrada.available()];
                    // Writes only the count that read returned, which may be fewer than available
                    // reported.
                    dados.write(parte, 0, entrada.read(parte));
                    Thread.sleep(ESPERA_SILENCIO);
                }
            }
        }
        catch(IOException e)
        {
            return -8;
        }
        catch(InterruptedException e)
        {
            // Restores the interrupt flag so callers up the stack still see it.
            Thread.currentThread().interrupt();
            return -8;
        }
        // No bytes within the wait gives -7 and leaves prtData as it was.
        if(dados.size() == 0)
            return -7;
        prtData = dados.toByteArray();
        return 0;
    }

    private static void receberUsb(ByteArrayOutputStream dados, int espera)
    {
        if(usbEntrada == null)
            return;
        UsbRequest pedido = new UsbRequest();
        pedido.initialize(usb, usbEntrada);
        ByteBuffer buffer = ByteBuffer.allocate(usbEntrada.getMaxPacketSize());
        try
        {
            // The first wait is espera and every later one is ESPERA_SILENCIO, so USB replies also
            // end after 100 ms of silence. The loop also stops if requestWait hands back a
            // different request.
            while(pedido.queue(buffer) && usb.requestWait(espera) == pedido)
            {
                // position is how many bytes this packet delivered; clear readies the buffer for
                // the next queue.
                dados.write(buffer.array(), 0, buffer.position());
                buffer.clear();
                espera = ESPERA_SILENCIO;
            }
        }
        catch(TimeoutException e)
        {
            // A request that timed out is still queued, so it is cancelled before close.
            pedido.cancel();
        }
        pedido.close();
    }
}
